texture /particles/welldone2.png
size 8 4
life 2000
grow 1.2
