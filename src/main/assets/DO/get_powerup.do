texture /particles/powerup.png
size 3 1.5
life 1000
speed 2
fade 1
