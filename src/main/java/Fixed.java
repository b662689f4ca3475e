public class Fixed {
    /**
     * 16.16 fixed point: 3 becomes 196608.
     */
    public static final int toFixed(int i) {
        return i<<16;
    }

    /**
     * ratio(1, 4) gives 16384, which is 0.25 in 16.16.
     */
    public static final int ratio(int numerator, int denominator) {
	return divFixed(toFixed(numerator), toFixed(denominator));
    }

    public static final int toInt(int i) {
	return i>>16;
    }

    /**
     * Multiplies in long so the 32-bit product does not overflow before the shift back.
     */
    public static final int mulFixed(int a, int b) {
	return (int)(((long)a)*((long)b) >> 16);
    }

    public static int divFixed(int a, int b) {
	return (int) (((long)a <<32) / (long)b>>16);
    }
    

    /**
     * The angle is in 16.16 radians, 0 to 2pi; the thresholds are about pi/2, pi, 3pi/2 and 2pi.
     * sin(a) = cos(a - pi/2): the angle is turned back a quarter, folded into the first quarter
     * with a sign, then the cosine is taken as a polynomial in angle squared.
     */
    public static int sine(int angle) {
      int sign = 1;
      int temp;
      angle -= 102943;
      if(angle < 0) {
        angle += 411774;
      }
      if(angle > 102943 && angle <= 205887) {
        angle = 205887 - angle;
        sign = -1;
      }
      else if(angle > 102943 && angle <= 308830) {
        angle = angle - 205887;
        sign = -1;
      }
      else if(angle > 308830) {
        angle = 411774 - angle;
      }
      temp = mulFixed(angle,angle);
      return sign*(mulFixed(mulFixed(2328,temp)-32551,temp)+65536);
    }
    
}
