texture /particles/star.png
size 1.5
count 3
interval 150
spread 90
speed 2
life 1000
grow 1.3
