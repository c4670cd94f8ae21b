texture /particles/sizeup.png
size 6 3
life 1500
speed 1
fade 1
