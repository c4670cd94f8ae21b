# countdown 3, 2, 1: ends after 3 s
texture /particles/n3.png
size 4
life 1000
fade 1
grow 1.5
stage
texture /particles/n2.png
size 4
start 1000
life 1000
fade 1
grow 1.5
stage
texture /particles/n1.png
size 4
start 2000
life 1000
fade 1
grow 1.5
