texture /particles/dot.png
size 0.4
colour 1 0.9 0.3
count 8
spread 360
speed 3 3
life 400
fade 1
