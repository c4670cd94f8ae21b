texture /particles/dot.png
size 0.3
colour 1 0.5 0.8
count 5
spread 360
speed 1 3
life 400
fade 1
