texture /particles/dot.png
size 4
colour 0 0.8 1 0.5
life 600
fade 1
grow 1.5
