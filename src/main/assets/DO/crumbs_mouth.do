texture /particles/dot.png
size 0.25
colour 0.6 0.4 0.2
count 6
direction 180
spread 90
speed 1 2
gravity 10
life 600
fade 1
