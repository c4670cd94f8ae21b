texture /particles/dot.png
size 0.4
colour 1 1 1
count 6
spread 360
speed 2 4
life 300
fade 1
