/*
 * Lays out a container's children in five regions, keyed by the strings "North", "South", "East",
 * "West" and "Center", with at most one component per region. layoutContainer shrinks a working
 * rectangle as it goes. North and south take their preferred height across the full width, east
 * and west take their preferred width across the remaining height, and center gets what is left.
 * preferredLayoutSize adds the same pieces up to get a total size. In the padding and margin
 * calls, sides are numbered 0 top, 1 left, 2 bottom and 3 right, as the calls pair them with those
 * edges.
 */
package unnamed;

public final class BorderLayoutManager extends Layout {
   private Component northComp;
   private Component southComp;
   private Component centerComp;
   private Component westComp;
   private Component eastComp;

   /**
    * A null constraint, or any string other than the five region names, throws
    * IllegalArgumentException. Adding a component to a region that is already filled removes the
    * old component from parent. Adding the same component again to its own region removes nothing.
    */
   public final void addLayoutComponent(Object constraint, Component comp, Container parent)  {
      if(constraint == null) {
         throw new IllegalArgumentException(
            "Cannot add component to BorderLayout Container without constraint parameter");
      } else {
         Component previous = null;
         if("Center".equals(constraint)) {
            previous = this.centerComp;
            this.centerComp = comp;
         } else if("North".equals(constraint)) {
            previous = this.northComp;
            this.northComp = comp;
         } else if("South".equals(constraint)) {
            previous = this.southComp;
            this.southComp = comp;
         } else if("East".equals(constraint)) {
            previous = this.eastComp;
            this.eastComp = comp;
         } else {
            if(!"West".equals(constraint)) {
               throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + constraint);
            }

            previous = this.westComp;
            this.westComp = comp;
         }

         if(previous != null && previous != comp) {
            parent.removeComponent(previous);     // the replaced component leaves the container
         }

      }
   }

   /**
    * Checks the regions in the order center, north, south, east, west and clears only the first
    * one that holds comp. A component held in no region is ignored.
    */
   public final void removeLayoutComponent(Component comp)  {
      if(comp == this.centerComp) {
         this.centerComp = null;
      } else if(comp == this.northComp) {
         this.northComp = null;
      } else if(comp == this.southComp) {
         this.southComp = null;
      } else if(comp == this.eastComp) {
         this.eastComp = null;
      } else if(comp == this.westComp) {
         this.westComp = null;
      }

   }

   /**
    * A component that matches none of the first four regions gets "West", including one that was
    * never added.
    */
   public final Object getLayoutConstraint(Component comp)  {
      return comp == this.centerComp ? "Center"
         : (comp == this.northComp ? "North"
            : (comp == this.southComp ? "South"
               : (comp == this.eastComp ? "East" : "West")));
   }

   public final void layoutContainer(Container target)  {
      Style style;
      // The top edge starts just below the top padding.
      int top = (style = target.getStyle()).getPaddingOriented(false, 0);
      // The bottom edge is the layout height minus the bottom gap and the bottom padding.
      int bottom = target.getLayoutHeight() - target.getBottomGap() - style.getPaddingOriented(false, 2);
      int left = style.getPaddingOriented(target.isRtl(), 1);
      // The right edge is computed the same way as the bottom, for example layout width 240, side
      // gap 6 and right padding 2 give right = 232.
      int right = target.getLayoutWidth() - target.getSideGap() - style.getPaddingOriented(target.isRtl(), 3);
      int targetWidth = target.getWidth();
      int targetHeight = target.getHeight();
      boolean rtl = target.isRtl();
      if(rtl) {
         // In RTL the side gap is also added to left; right has already had it subtracted.
         left += target.getSideGap();
      }

      if(this.northComp != null) {
         Component north = this.northComp;
         // North spans the whole left..right width, and its height is its preferred height capped
         // at the container height.
         placeSide(target, north, right, left, targetHeight);
         north.setY(top + north.getStyle().getMarginOriented(false, 0));
         // Top moves down by the north height plus its top and bottom margins, for example height
         // 30 with margins 2 and 2 moves top down by 34.
         top += north.getHeight()
            + north.getStyle().getMarginOriented(false, 0)
            + north.getStyle().getMarginOriented(false, 2);
      }

      if(this.southComp != null) {
         Component south = this.southComp;
         placeSide(target, south, right, left, targetHeight);
         // South sits just above the bottom edge, inside its bottom margin. Bottom then moves up
         // by the same sum that was used for north.
         south.setY(bottom - south.getHeight() - south.getStyle().getMarginOriented(false, 2));
         bottom -= south.getHeight()
            + south.getStyle().getMarginOriented(false, 0)
            + south.getStyle().getMarginOriented(false, 2);
      }

      // east and west swap sides in right-to-left layouts
      Component east = this.eastComp;
      Component west = this.westComp;
      if(rtl) {
         east = this.westComp;
         west = this.eastComp;
      }

      // The east side is placed against the right edge before the west side, and the right edge
      // then moves left by its width plus both margins.
      if(east != null) {
         Component side = east;
         sizeVertical(east, targetWidth, bottom, top);
         side.setX(right - side.getWidth() - side.getStyle().getMarginOriented(target.isRtl(), 3));
         right -= side.getWidth()
            + side.getStyle().getMarginOriented(false, 1)
            + side.getStyle().getMarginOriented(false, 3);
      }

      if(west != null) {
         Component side = west;
         sizeVertical(west, targetWidth, bottom, top);
         side.setX(left + side.getStyle().getMarginOriented(target.isRtl(), 1));
         // For example, left 2, width 50 and margins 1 and 1 put west at x = 3 and move left to
         // 54.
         left += side.getWidth()
            + side.getStyle().getMarginOriented(false, 1)
            + side.getStyle().getMarginOriented(false, 3);
      }

      // Center takes the rectangle that is left over. Nothing clamps its size, so if the other
      // regions use up more space than there is, center gets a zero or negative width or height.
      if(this.centerComp != null) {
         Component center = this.centerComp;
         center.setWidth(right - left - center.getStyle().getMarginOriented(false, 1) - center.getStyle()
            .getMarginOriented(false, 3));
         center.setHeight(bottom - top - center.getStyle().getMarginOriented(false, 0) - center.getStyle()
            .getMarginOriented(false, 2));
         center.setX(left + center.getStyle().getMarginOriented(target.isRtl(), 1));
         center.setY(top + center.getStyle().getMarginOriented(false, 0));
      }

   }

   /**
    * Shared by east and west. The width is capped by the full container width, not by the space
    * that remains, and the height fills top..bottom inside the margins.
    */
   private static void sizeVertical(Component comp, int maxWidth, int bottom, int top)  {
      comp.setWidth(Math.min(maxWidth, comp.getPreferredWidth()));
      comp.setHeight(bottom - top - comp.getStyle().getMarginOriented(false, 0) - comp.getStyle()
         .getMarginOriented(false, 2));
      comp.setY(top + comp.getStyle().getMarginOriented(false, 0));
   }

   /**
    * Shared by north and south. The width fills left..right inside the margins, and the height is
    * the preferred height capped at maxHeight.
    */
   private static void placeSide(Component target, Component comp, int right, int left, int maxHeight)  {
      comp.setWidth(right - left - comp.getStyle().getMarginOriented(false, 1) - comp.getStyle()
         .getMarginOriented(false, 3));
      comp.setHeight(Math.min(maxHeight, comp.getPreferredHeight()));
      comp.setX(left + comp.getStyle().getMarginOriented(target.isRtl(), 1));
   }

   /**
    * East, west and center add their widths side by side and take the tallest height. North and
    * south then widen the result to at least their own width and add their heights. For example,
    * widths 30, 40 and 100 with heights 50, 60 and 80 give 170 x 80; a north of 200 x 20 makes it
    * 200 x 100.
    */
   public final Size preferredLayoutSize(Container parent)  {
      Size size = new Size(0, 0);
      if(this.eastComp != null) {
         size.setWidth(this.eastComp.getPreferredWidth()
            + this.eastComp.getStyle().getMarginOriented(false, 1)
            + this.eastComp.getStyle().getMarginOriented(false, 3));

         size.setHeight(Math.max(this.eastComp.getPreferredHeight()
            + this.eastComp.getStyle().getMarginOriented(false, 0)
            + this.eastComp.getStyle().getMarginOriented(false, 2), size.getHeight()));
      }

      if(this.westComp != null) {
         size.setWidth(size.getWidth()
            + this.westComp.getPreferredWidth()
            + this.westComp.getStyle().getMarginOriented(false, 1)
            + this.westComp.getStyle().getMarginOriented(false, 3));

         size.setHeight(Math.max(this.westComp.getPreferredHeight()
            + this.westComp.getStyle().getMarginOriented(false, 0)
            + this.westComp.getStyle().getMarginOriented(false, 2), size.getHeight()));
      }

      if(this.centerComp != null) {
         size.setWidth(size.getWidth()
            + this.centerComp.getPreferredWidth()
            + this.centerComp.getStyle().getMarginOriented(false, 1)
            + this.centerComp.getStyle().getMarginOriented(false, 3));

         size.setHeight(Math.max(this.centerComp.getPreferredHeight()
            + this.centerComp.getStyle().getMarginOriented(false, 0)
            + this.centerComp.getStyle().getMarginOriented(false, 2), size.getHeight()));
      }

      if(this.northComp != null) {
         size.setWidth(Math.max(this.northComp.getPreferredWidth()
            + this.northComp.getStyle().getMarginOriented(false, 1)
            + this.northComp.getStyle().getMarginOriented(false, 3), size.getWidth()));

         size.setHeight(size.getHeight()
            + this.northComp.getPreferredHeight()
            + this.northComp.getStyle().getMarginOriented(false, 0)
            + this.northComp.getStyle().getMarginOriented(false, 2));
      }

      if(this.southComp != null) {
         size.setWidth(Math.max(this.southComp.getPreferredWidth()
            + this.southComp.getStyle().getMarginOriented(false, 1)
            + this.southComp.getStyle().getMarginOriented(false, 3), size.getWidth()));

         size.setHeight(size.getHeight()
            + this.southComp.getPreferredHeight()
            + this.southComp.getStyle().getMarginOriented(false, 0)
            + this.southComp.getStyle().getMarginOriented(false, 2));
      }

      // The parent's padding is added once, after all the regions, on each axis.
      size.setWidth(size.getWidth()
         + parent.getStyle().getPaddingOriented(false, 1)
         + parent.getStyle().getPaddingOriented(false, 3));

      size.setHeight(size.getHeight()
         + parent.getStyle().getPaddingOriented(false, 0)
         + parent.getStyle().getPaddingOriented(false, 2));

      return size;
   }
}
