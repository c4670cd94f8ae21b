texture /particles/dot.png
size 0.5
colour 1 1 0.8 0.8
life 300
fade 1
grow 0.3
