texture /particles/dot.png
size 0.6
colour 1 0.4 0.1
count 12
spread 120
speed 4 8
gravity 10
life 600
fade 1
grow 2
