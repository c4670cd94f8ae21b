texture /particles/p150.png
size 2 1
life 800
speed 2
fade 1
