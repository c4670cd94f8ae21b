texture /particles/dot.png
size 0.4
colour 1 1 1
count 6
spread 120
speed 2 4
gravity 10
life 400
fade 1
