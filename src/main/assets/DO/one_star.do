texture /particles/star.png
size 1.5
count 1
interval 150
spread 90
life 1000
grow 1.3
