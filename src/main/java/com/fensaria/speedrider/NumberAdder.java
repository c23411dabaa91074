/*
 * Adds two ints; like any Java int addition, the sum wraps on overflow.
 */
package com.fensaria.speedrider;

public class NumberAdder
{
    public int Add(int x, int y)
    {
        return x + y;
    }
}
