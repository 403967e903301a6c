package unnamed;

/**
 * Represents a view's rectangular area.
 */
public final class Region {

   private int posX;
   private int posY;
   private Size size;

   /**
    * Construct a Region instance at the origin with a default size.
    */
   public Region() {
      // Position 0,0 with a default Constraint.
      this.size = new Size();
   }

   /**
    * Construct a Region instance with initial bounds specified by a Constraint
    * instance.
    *
    * x
    * the initial X co-ordinate.
    * y
    * the initial Y co-ordinate.
    * size
    * the initial area bounds.
    */
   public Region(int x, int y, Size size) {
      this.posX = x;
      this.posY = y;
      // Keeps the caller's Size itself, so changes to it (or to getSize()) resize this
      // region.
      this.size = size;
   }

   /**
    * Construct a Region instance with an initial specified width and height.
    *
    * x
    * the initial X co-ordinate.
    * y
    * the initial Y co-ordinate.
    * width
    * the initial width.
    * height
    * the initial height.
    */
   public Region(int x, int y, int width, int height) {
      this.posX = x;
      this.posY = y;
      this.size = new Size(width, height);
   }

   /**
    * Copy constructor.
    *
    * other
    * the region representing the area to copy.
    */
   public Region(Region other) {
      // Builds a new Size, so the copy never shares its size with other.
      this(other.posX, other.posY, other.size.getWidth(), other.size.getHeight());
   }

   /**
    * Gets the size of this region.
    */
   public Size getSize() {
      return size;
   }

   /**
    * Gets the X co-ordinate.
    */
   public int getX() {
      return posX;
   }

   /**
    * Gets the Y co-ordinate.
    */
   public int getY() {
      return posY;
   }

   /**
    * Gets a friendly string representation of this region.
    *
    * return the string representation.
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("x = ");
      buf.append(posX);
      buf.append(" y = ");
      buf.append(posY);
      buf.append(" size = ");
      buf.append(size);
      return buf.toString();
   }

   /**
    * Sets the X co-ordinate.
    *
    * x
    * the X co-ordinate parameter.
    */
   public void setX(int x) {
      this.posX = x;
   }

   /**
    * Sets the Y co-ordinate.
    *
    * y
    * the Y co-ordinate parameter.
    */
   public void setY(int y) {
      this.posY = y;
   }

   /**
    * Checks whether a subsumed rectangle parameterized by X, Y, width, height
    * exists within this region.
    *
    * x
    * the X co-ordinate parameter.
    * y
    * the Y co-ordinate parameter.
    * width
    * the initial width.
    * height
    * the initial height.
    * return <code>true</code> if the region is contained; <code>false</code>
    * otherwise.
    */
   public boolean containsRect(int x, int y, int width, int height) {
      // Edges are inclusive. Region 0,0,10,10 contains the rectangle 0,0,10,10.
      if (this.posX <= x && this.posY <= y && this.posX + this.size.getWidth() >= x + width && this.posY + this.size.getHeight() >= y+ height) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Checks whether an X, Y co-ordinate pair subsumed by this region.
    *
    * x
    * the X co-ordinate parameter.
    * y
    * the Y co-ordinate parameter.
    * return <code>true</code> if the co-ordinates are contained;
    * <code>false</code> otherwise.
    */
   public boolean containsPoint(int x, int y) {
      // The far edges count as inside. Region 0,0,10,10 contains the point 10,10.
      if (this.posX <= x && this.posY <= y && this.posX + this.size.getWidth()  >= x && this.posY + this.size.getHeight() >= y) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Determines if this region overlaps with the area parameterized by
    * X, Y, width, height.
    *
    * x
    * the X area coordinate to be tested.
    * y
    * the Y area coordinate to be tested.
    * width
    * the width to be tested.
    * height
    * the height to be tested.
    * return <code>true</code> if this region overlaps with the area;
    * <code>false</code> otherwise.
    */
   public boolean overlaps(int x, int y, int width, int height) {
      int w = this.size.getWidth();
      int h = this.size.getHeight();
      return rectanglesOverlap(this.posX, this.posY, w, h, x, y, width, height);
   }

   /**
    * Determines whether two rectangles overlap.
    */
   public static boolean rectanglesOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
      // An empty or negative-sized rectangle never overlaps anything.
      if ((w2 <= 0) || (h2 <= 0) || (w1 <= 0) || (h1 <= 0)) {
         return false;
      }
      int width2 = x2 + w2;
      int height2 = y2 + h2;
      int width1 = x1 + w1;
      int height1 = y1 + h1;
      // Touching edges are not overlap. For example, 0,0,10,10 and 10,0,5,5 give false. The ">="
      // tests fail only when a sum wrapped past Integer.MAX_VALUE, so a wrapped edge is not taken
      // as lying left of or above the other.
      if ((width2 >= x2 && width2 <= x1) || (height2 >= y2 && height2 <= y1)
            || (width1 >= x1 && width1 <= x2) || (height1 >= y1 && height1 <= y2)) {
         return false;
      }
      return true;
   }

}
