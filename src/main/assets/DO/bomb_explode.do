texture /particles/dot.png
size 0.6
colour 1 0.5 0.1
count 12
spread 360
speed 4 8
life 500
fade 1
grow 2
