package unnamed;

/**
 * The bounds define spatial attributes of the widget such as x and y 
 * displacement. 
 *
 */
public final class Bounds {

	/**
	 * The position of the component relative to the container.
	 */
	private int originX, originY;

	/**
	 * Defines the component's size.
	 */
	private Size size;

	/**
	 * Constructs a new bounds object.
	 */
	public Bounds( )
	{
		super( );
		
		// Origin 0,0 with a default Size.
		this.size = new Size( );
	}

	/**
	 * Constructs a new bounds object with the specified
	 * coordinates and size.
	 *
	 * @param originX The position of the component relative to 
	 *		  the container in the x-coordinate
	 * @param originY The position of the component relative 
	 *	      to the container in the y-coordinate
	 * @param size The size of the bounds
	 */
	public Bounds( int originX, int originY, Size size )
	{
		super( );

		this.originX = originX;
		this.originY = originY;
		// The given Size is stored as is, so later changes to it show in these bounds.
		this.size = size;
	}

	/**
	 * Constructs a new bounds object with the specified
	 * coordinates and size.
	 *
	 * @param originX The position of the component relative to 
	 *		  the container in the x-coordinate
	 * @param originY The position of the component relative 
	 *	      to the container in the y-coordinate
	 * @param width The width of the bounds
	 * @param height The height of the bounds
	 */
	public Bounds( int originX, int originY, int width, int height )
	{
		super( );

		this.originX = originX;
		this.originY = originY;

		this.size = new Size( width, height );
	}

	/**
	 * Constructs a new bounds object from a existing one.
	 *
	 * @param bounds Bounds object to obtain the properties from
	 */
	public Bounds( Bounds bounds )
	{
		// A new Size is built here, so the copy does not share its size with the source.
		this( bounds.originX, bounds.originY, bounds.size.getWidth( ),
					bounds.size.getHeight( ) );
	}

	/**
	 * Retrieves the bounds' size.
	 *
	 * @return The size of the current bounds
	 */
	public Size getSize( )
	{
		return this.size;
	}

	/**
	 * Retrieves the x-coordinate of the bounds.
	 *
	 * @return The x-coordinate of the bounds
	 */
	public int getOriginX( )
	{
		return this.originX;
	}

	/**
	 * Retrieves the y-coordinate of the bounds.
	 *
	 * @return The y-coordinate of the bounds
	 */
	public int getOriginY( )
	{
		return this.originY;
	}

	/**
	 * Returns the string representation of the bounds object.
	 *
	 * @return The string representation of the bounds object
	 */
	public String toString( )
	{
		// The size is appended through its own toString.
		StringBuffer buffer = new StringBuffer( );

		buffer.append( "x = " );
		buffer.append( this.originX );
		buffer.append( " y = " );
		buffer.append( this.originY );
		buffer.append( " size = " );
		buffer.append( this.size );

		return buffer.toString( );
	}

	/**
	 * Sets the x-coordinate of the bounds to the specified value
	 *
	 * @param originX The value to be set
	 */
	public void setOriginX(int originX) {
		this.originX = originX;
	}

	/**
	 * Sets the y-coordinate of the bounds to the specified value
	 *
	 * @param originY The value to be set
	 */
	public void setOriginY(int originY) {
		this.originY = originY;
	}

	/**
	 * Determines whether the bounds object contains the area 
	 * defined by the specified parameters.
	 *
	 * @param x The x-coordinate of the bounds area
	 * @param y The y-coordinate of the bounds area
	 * @param width The width of the bounds area
	 * @param height The height of the bounds area
	 * @return true if the bounds object contains the area 
	 *	   defined by the specified parameters, otherwise 
	 *	   false
	 */
	public boolean containsRect(int x, int y, int width, int height )
	{
		int originX = this.originX;
		int originY = this.originY;

		// Edges are inclusive. Bounds 0,0,10,10 contain 5,5,5,5, because 5 + 5 reaches 10 exactly.
		if( originX <= x && originY <= y 
			&& originX + this.size.getWidth( ) >= x + width
			&& originY + this.size.getHeight( ) >= y + height )
		{
			return true;
		}

		return false;
	}
 	
	/**
	 * Determines whether the bounds object contains the point 
	 * defined by the specified parameters.
	 *
	 * @param x The x-coordinate of the point
	 * @param y The y-coordinate of the point
	 * @return true if the bounds object contains the point 
	 *	   defined by the specified parameters, otherwise 
	 *	   false
	 */
	public boolean containsPoint(int x, int y)
	{
		int originX = this.originX;
		int originY = this.originY;

		// Both edges are inclusive, so for bounds 0,0,10,10 the points 0,0 and 10,10 both count as
		// inside.
		if( originX <= x && originY <= y
			&& originX + this.size.getWidth( ) >= x
			&& originY + this.size.getHeight( ) >= y )
		{
			return true;
		}

		return false;
	}
	
	/**
	 * Determines whether the bounds object doesn't have areas that overlap
	 * the area defined by the specified parameters.
	 *
	 * @param x The x-coordinate of the bounds area
	 * @param y The y-coordinate of the bounds area
	 * @param width The width of the bounds area
	 * @param height The height of the bounds area
	 * @return true if the bounds object doesn't have areas that overlap the area
	 * 	   defined by the specified parameters, otherwise false
	 */
	public boolean isDisjointFrom( int x, int y, int width, int height )
	{
		int oWidth = this.size.getWidth( );
		int oHeight = this.size.getHeight( );

		return areDisjoint( this.originX, this.originY, oWidth, oHeight, 
						x, y, width, height );
	}

	/**
	 * Determines whether two rectangles as defined by the coordinates and 
	 * sizes passed as parameters doesn't overlap at any point.
	 *
	 * @param p_x The x-coordinate of the first rectangle
	 * @param p_y The y-coordinate of the first rectangle
	 * @param p_width The width of the first rectangle
	 * @param p_height The height of the first rectangle
	 * @param t_x The x-coordinate of the second rectangle
	 * @param t_y The y-coordinate of the second rectangle
	 * @param t_width The width of the second rectangle
	 * @param t_height The height of the second rectangle
	 * @return true if the two rectangles as defined by the coordinates and sizes 
	 *	   passed as parameters doesn't overlap, otherwise false
	 */	
	public static boolean areDisjoint(int p_x, int p_y, int p_width, int p_height, 
						int t_x, int t_y, int t_width, int t_height) 
	{
		// A zero or negative width or height in either rectangle always gives false.
		if( t_width <= 0 || t_height <= 0 || p_width <= 0 || p_height <= 0)
		{
			return false;
		}

		// px and py hold the second (t_) rectangle's edges, and tx2 and ty2 hold the first (p_)
		// rectangle's far edges.
		int px1 = t_x;
		int px2 = t_x + t_width;
		int py1 = t_y;
		int py2 = t_y + t_height;

		int tx2 = p_x + p_width;
		int ty2 = p_y + p_height;
		
		// Returns false when one rectangle lies wholly to one side of the other, touching edges
		// included, and true otherwise. 0,0,10,10 against 10,0,5,5 gives false. Against 5,5,10,10
		// it gives true.
		if( ( px2 >= px1 && px2 <= p_x ) || 
			( py2 >= py1 && py2 <= p_y ) || 
			( tx2 >= p_x && tx2 <= px1 ) || 
			( ty2 >= p_y && ty2 <= py1 ) )
		{
			return false;
		}
		
		return true;
	}

	public int getX() { return getOriginX(); }

	public int getY() { return getOriginY(); }

	public void setX(int x) { setOriginX(x); }

	public void setY(int y) { setOriginY(y); }

	public int getWidth() { return size.getWidth(); }

	public int getHeight() { return size.getHeight(); }
}
