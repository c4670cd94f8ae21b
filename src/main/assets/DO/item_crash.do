texture /particles/dot.png
size 0.4
colour 0.6 0.4 0.2
count 8
spread 140
speed 3 6
gravity 20
life 600
fade 1
