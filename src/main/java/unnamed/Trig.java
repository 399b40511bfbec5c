/*
 * Integer trigonometry in whole degrees with results scaled by 1024, built from a sine table for 0
 * to 90 degrees, together with an integer distance, an in-place quicksort of UiComponents by getY,
 * and small helpers for nearness, direction, splitting and Manhattan distance. The cosine and
 * tangent tables are derived from the sine table in the static initializer. sin and cos fold any
 * angle from 0 to 360 into the first quadrant and fix the sign. atan2 finds its angle by a linear
 * search of the tangent table. normalizeAngle corrects only one wrap, so callers must keep angles
 * within one turn of the valid range.
 */
package unnamed;

import java.util.Vector;

public final class Trig
{

    // Sine and cosine for 0..90 degrees scaled by 1024; tangent scaled by 1024.
    private static short sinTable[];
    private static short cosTable[];
    private static int   tanTable[];

    /**
     * sinTable[0] is never assigned and keeps its default of 0.
     */
    static
    {
        sinTable = new short[91];
        sinTable[1] = 18;
        sinTable[2] = 36;
        sinTable[3] = 54;
        sinTable[4] = 71;
        sinTable[5] = 89;
        sinTable[6] = 107;
        sinTable[7] = 125;
        sinTable[8] = 143;
        sinTable[9] = 160;
        sinTable[10] = 178;
        sinTable[11] = 195;
        sinTable[12] = 213;
        sinTable[13] = 230;
        sinTable[14] = 248;
        sinTable[15] = 265;
        sinTable[16] = 282;
        sinTable[17] = 299;
        sinTable[18] = 316;
        sinTable[19] = 333;
        sinTable[20] = 350;
        sinTable[21] = 367;
        sinTable[22] = 384;
        sinTable[23] = 400;
        sinTable[24] = 416;
        sinTable[25] = 433;
        sinTable[26] = 449;
        sinTable[27] = 465;
        sinTable[28] = 481;
        sinTable[29] = 496;
        sinTable[30] = 512;
        sinTable[31] = 527;
        sinTable[32] = 543;
        sinTable[33] = 558;
        sinTable[34] = 573;
        sinTable[35] = 587;
        sinTable[36] = 602;
        sinTable[37] = 616;
        sinTable[38] = 630;
        sinTable[39] = 644;
        sinTable[40] = 658;
        sinTable[41] = 672;
        sinTable[42] = 685;
        sinTable[43] = 698;
        sinTable[44] = 711;
        sinTable[45] = 724;
        sinTable[46] = 737;
        sinTable[47] = 749;
        sinTable[48] = 761;
        sinTable[49] = 773;
        sinTable[50] = 784;
        sinTable[51] = 796;
        sinTable[52] = 807;
        sinTable[53] = 818;
        sinTable[54] = 828;
        sinTable[55] = 839;
        sinTable[56] = 849;
        sinTable[57] = 859;
        sinTable[58] = 868;
        sinTable[59] = 878;
        sinTable[60] = 887;
        sinTable[61] = 896;
        sinTable[62] = 904;
        sinTable[63] = 912;
        sinTable[64] = 920;
        sinTable[65] = 928;
        sinTable[66] = 935;
        sinTable[67] = 943;
        sinTable[68] = 949;
        sinTable[69] = 956;
        sinTable[70] = 962;
        sinTable[71] = 968;
        sinTable[72] = 974;
        sinTable[73] = 979;
        sinTable[74] = 984;
        sinTable[75] = 989;
        sinTable[76] = 994;
        sinTable[77] = 998;
        sinTable[78] = 1002;
        sinTable[79] = 1005;
        sinTable[80] = 1008;
        sinTable[81] = 1011;
        sinTable[82] = 1014;
        sinTable[83] = 1016;
        sinTable[84] = 1018;
        sinTable[85] = 1020;
        sinTable[86] = 1022;
        sinTable[87] = 1023;
        sinTable[88] = 1023;
        sinTable[89] = 1024;
        sinTable[90] = 1024;
        cosTable = new short[91];
        tanTable = new int[91];
        // Cosine mirrors sine; tangent is sin << 10 / cos, for example 724 << 10 / 724 = 1024 at
        // 45 degrees. At 90 degrees the cosine is 0, so the largest int is stored, which
        // guarantees atan2's search stops there.
        for(int i = 0; i <= 90; i++)
        {
            cosTable[i] = sinTable[90 - i];
            if(cosTable[i] == 0)
                tanTable[i] = 0x7fffffff;
            else
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
        }

        String as[][] = {
            {
                Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")
            }, {
                Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")
            }
        };
    }

    /**
     * Valid for 0 to 360; sin(150) = sinTable[30] = 512, sin(200) = -sinTable[20] = -350, and any
     * other input indexes outside the table.
     */
    public static final int sin(int i)
    {
        if(i >= 0 && i < 90)
            return sinTable[i];
        if(i >= 90 && i < 180)
            return sinTable[180 - i];
        if(i >= 180 && i < 270)
            return -sinTable[i - 180];
        else
            return -sinTable[360 - i];
    }

    /**
     * Same folding as sin with cosine signs; cos(120) = -cosTable[60] = -sinTable[30] = -512.
     */
    public static final int cos(int i)
    {
        if(i >= 0 && i < 90)
            return cosTable[i];
        if(i >= 90 && i < 180)
            return -cosTable[180 - i];
        if(i >= 180 && i < 270)
            return -cosTable[i - 180];
        else
            return cosTable[360 - i];
    }

    /**
     * Takes i as the horizontal and j as the vertical difference, finds the first table angle
     * whose tangent reaches |j * 1024 / i|, then picks the quadrant from the signs; atan2(10, 10)
     * gives 45 and atan2(-10, 10) gives 135. When i is 0 the result is 90 for positive j,
     * otherwise 270, including for (0, 0).
     */
    public static final int atan2(int i, int j)
    {
        int l;
        if(i != 0)
        {
            int i1 = (j << 10) / i;
            int k = Math.abs(i1);
            int j1 = 0;
            do
            {
                if(j1 > 90)
                {
                    j1 = 0;
                    break;
                }
                if(tanTable[j1] >= k)
                    break;
                j1++;
            } while(true);
            l = j1;
            if(j >= 0 && i < 0)
                l = 180 - l;
            if(j < 0 && i < 0)
                l += 180;
            if(j < 0 && i >= 0)
                l = 360 - l;
        } else
        {
            l = j <= 0 ? 270 : 90;
        }
        return l;
    }

    /**
     * Corrects one wrap only: -30 becomes 330 and 400 becomes 40, but 800 stays at 440.
     */
    public static final int normalizeAngle(int i)
    {
        if(i >= 360)
            i -= 360;
        if(i < 0)
            i += 360;
        return i;
    }

    /**
     * Integer square root of the squared distance by Newton iteration, starting at half the square
     * and stopping when two estimates differ by at most 1; for (0,0) to (3,4) the estimates run
     * 13, 6, 5 and it returns 5.
     */
    public static int distance(int i, int j, int k, int l)
    {
        int i1 = (i - k) * (i - k) + (j - l) * (j - l);
        if(i1 <= 0)
            return 0;
        int j1 = (i1 + 1) / 2;
        int k1;
        do
        {
            k1 = j1;
            j1 = j1 / 2 + i1 / (j1 * 2);
        } while(Math.abs(k1 - j1) > 1);
        return j1;
    }

    public static boolean isNear(UiComponent entity, UiComponent entity1)
    {
        // Near means within half the canvas width plus 100 pixels on both axes.
        if(Math.abs(entity.posX - entity1.posX) < MainCanvas.canvasWidth / 2 + 100 && Math.abs(entity.posY - entity1.posY) < MainCanvas.canvasWidth / 2 + 100)
            return true;
        else
            return false;
    }

    /**
     * Sorts in place by ascending getY; an empty or single-element vector returns at once.
     */
    public static void sortByKey(Vector vector)
    {
        quickSort(vector, 0, vector.size() - 1);
    }

    private static void quickSort(Vector vector, int i, int j)
    {
        if(j - i <= 0)
            return;
        try
        {
            // The last element's y is the pivot; an exception ends sorting of that range only.
            int k = partition(vector, i, j, ((UiComponent)vector.elementAt(j)).getY());
            quickSort(vector, i, k - 1);
            quickSort(vector, k + 1, j);
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    private static int partition(Vector vector, int i, int j, int k)
    {
        // l scans right past smaller keys and i1 scans left past larger keys without going below
        // index 0; they swap until they cross, then the pivot moves to l.
        int l = i - 1;
        int i1 = j;
        try
        {
            do
            {
                for(; ((UiComponent)vector.elementAt(++l)).getY() < k; );
                for(; ((UiComponent)vector.elementAt(--i1)).getY() > k && i1 > 0;);
                if(l >= i1)
                    break;
                swap(vector, l, i1);
            } while(true);
            swap(vector, l, j);
        }
        catch(Exception exception) { }
        return l;
    }

    private static void swap(Vector vector, int i, int j)
    {
        Object obj = vector.elementAt(j);
        // Elements with equal keys are left where they are.
        if(((UiComponent)vector.elementAt(j)).getY() != ((UiComponent)vector.elementAt(i)).getY())
        {
            vector.setElementAt(vector.elementAt(i), j);
            vector.setElementAt(obj, i);
        }
    }

    public static int abs(int i)
    {
        if(i > 0)
            return i;
        else
            return -i;
    }

    /**
     * Returns 0 or 1 when the vertical gap is larger (0 when entity1 is lower on screen),
     * otherwise 3 when entity1 is at or right of entity and 2 when it is left; equal gaps use the
     * horizontal test.
     */
    public static byte directionOf(UiComponent entity, UiComponent entity1)
    {
        try
        {
            if(abs(entity.posX - entity1.posX) < abs(entity.posY - entity1.posY))
            {
                if(entity1.posY > entity.posY)
                {
                    return 0;
                } else
                {
                    return 1;
                }
            }
            if(entity1.posX >= entity.posX)
            {
                return 3;
            } else
            {
                return 2;
            }
        }
        catch(Exception exception)
        {
            return 0;
        }
    }

    /**
     * Splits on a literal separator and keeps empty pieces, so "a,,b" with "," gives {"a", "",
     * "b"}, and input without the separator gives a single element.
     */
    public static String[] split(String s, String s1)
    {
        Vector vector = new Vector();
        int i = s.indexOf(s1);
        for(; i >= 0; i = s.indexOf(s1))
        {
            vector.addElement(s.substring(0, i));
            s = s.substring(i + s1.length());
        }

        vector.addElement(s);
        String as[];
        if(vector.size() > 0)
        {
            as = new String[vector.size()];
            for(int j = 0; j < vector.size(); j++)
                as[j] = (String)vector.elementAt(j);

        } else
        {
            as = new String[0];
        }
        return as;
    }

    public static int proximity(int i, int j, int k, int l)
    {
        // Passes the coordinates to GameAssets.manhattanDistance in the order i, k, j, l.
        return GameAssets.manhattanDistance(i, k, j, l);
    }
}
