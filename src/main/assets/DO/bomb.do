# the falling bomb; shown until the bomb removes it
texture /particles/bomb.png
size 2
life 1000
loop 1
