# dust under the feet; the trampoline adds it again while it moves
texture /particles/dot.png
size 0.4
colour 0.8 0.7 0.5
count 4
interval 100
spread 90
speed 1 2
life 400
fade 1
grow 2
