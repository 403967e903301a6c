package unnamed;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * Special pseudo-font that allows drawing images using strings and a set of letter images 
 * instead of TTF/vector font shapes.
 */
final class ImageFont extends Font
{
	/**
	 * Maps a tint Integer to a WeakReference holding the glyph image recoloured with that tint.
	 */
	private Hashtable glyphCache = new Hashtable( );

	/**
	 * The string contains characters for which this font is storing images.
	 */
	private String charset;

	/**
	 * After a recolour, tint holds RGB only, because its alpha bits are masked off.
	 */
	private int tint = 0x00000000;
	private Image glyphImage;
	private int[] glyphOffsets;
	private int[] glyphWidths;
	private int imageWidth, imageHeight;

	/**
	 * The reference is weak, so the pixel array can be collected between recolours. loadPixels
	 * then rereads it.
	 */
	private WeakReference pixelsRef;

	/**
	 * Return the glyph pixels, reading them again if the cached array was collected.
	 */
	private int[] loadPixels( )
	{
		// load pixels
		
		int[] pixels = ( int[] ) null;
		if( ( pixelsRef != null ) && ( ( pixels = ( int[] ) pixelsRef.get( ) ) != null ) )
		{
			return pixels;
		}
		
		// Reread pixels come from the current glyphImage, so their RGB carries its current tint.
		// Only the alpha matters to the recolour.
		pixels = glyphImage.readPixels( );
		pixelsRef = new WeakReference( pixels );
		
		// return pixels
		
		return pixels;
	}
	
	/**
	 * Creates a new ImageFont, where each glyph is defined by a single-
	 * line image to which a string contains the corresponding character.
	 * 
	 * @param glyphRun Image of glyphs in a single line
	 * @param glyphOffsets Array of offsets at which each glyph starts
	 * @param glyphWidths Array of widths for each glyph
	 * @param charset String containing one character for each image
	 */
	public ImageFont( Image glyphRun, int[] glyphOffsets, int[] glyphWidths, String charset )
	{
		this.glyphOffsets = glyphOffsets;
		this.glyphWidths = glyphWidths;
		this.charset = charset;
		
		imageWidth = glyphRun.getWidth( );
		imageHeight = glyphRun.getHeight( );
		
		int[] tmpColors = new int[imageWidth * imageHeight];
		glyphRun.getRgb( tmpColors, 0, 0, 0, imageWidth, imageHeight );
		
		// mask unnecessary channels
		
		for( int i = 0; i < tmpColors.length; i++ )
		{
			int sample = tmpColors[i];
			
			// move the red channel into the alpha channel
			
			tmpColors[i] = ( sample & 0x00ff0000 ) << 8;
		}
		
		// load image
		
		glyphImage = Image.fromPixels( tmpColors, imageWidth, imageHeight );
		// The masked pixels are kept so the first recolour does not need to read them back.
		pixelsRef = new WeakReference( tmpColors );	
	}

	/**
	 * Returns the number of pixels the given character would need in this font.
	 *
	 * @param ch Character to be measured
	 * @return Width required to draw ch
	 */
	public int charWidth( char ch )
	{
		// Characters missing from charset measure 0, and drawChars skips them.
		int i = charset.indexOf( ch );
		if( i < 0 )
		{
			return 0;
		}
		// glyphWidths and glyphOffsets are indexed by position in charset, so each needs at least
		// charset.length() entries.
		return glyphWidths [ i ];
	}

	/**
	 * Return the height of the font.
	 *
	 * @return The height of the font
	 */
	public int getHeight( )
	{
		return imageHeight;
	}

	/**
	 * Defines how opaque the font is.
	 *
	 * @param alpha The opacity of the font
	 */
	public void applyAlpha(byte alpha)
	{
		// load pixels
		
		int[] tmpColors = loadPixels( );
		
		// apply alpha if necessary
		
		for( int i = 0; i < tmpColors.length; i++ )
		{
			int tmpAlpha = tmpColors[i] >>> 24;
			
			if( tmpAlpha != 0 )
			{
				// Each nonzero alpha rises by the given opacity, capped at 255, so 0x80 with 30
				// becomes 0x9E. Fully transparent pixels stay transparent.
				tmpAlpha = ( ( int ) Math.min( tmpAlpha + ( alpha & 0xff ), 0xff ) ) << 24;
				tmpColors[i] = ( tmpAlpha & 0xff000000 ) | tint;
			}
		}
		
		glyphImage = Image.fromPixels( tmpColors, imageWidth, imageHeight );
	}

	/**
	 * Draw the characters on the canvas.
	 *
	 * @param ctx The context to draw onto
	 * @param chars The characters to draw
	 * @param offset The offset to draw with
	 * @param length The length to request
	 * @param x The x-coordinate
	 * @param y The y-coordinate
	 */
	void drawChars(GraphicsCanvas ctx, char[] chars, int offset, int length, int x, int y)
	{
		// tint the glyphs with the current color
		
		int color = ctx.getColor( );
		
		// Recolouring happens only when the context colour differs from the current tint.
		if( color != tint )
		{
			Integer oldTint = new Integer( tint );
			Integer newTint = new Integer( color );
			boolean cached = false;
			
			// store current tint
			
			if( glyphCache.get( oldTint ) == null )
			{
				// The current image is stored under its old tint before switching, so switching
				// back can reuse it.
				glyphCache.put( oldTint, new WeakReference( glyphImage ) );
			} 
			
			tint = color;
			
			// find cached
			
			WeakReference ref = ( WeakReference ) glyphCache.get( newTint );
			Image tmpImage = null;
			
			if( ( ref != null ) && ( ( tmpImage = ( Image ) ref.get( ) ) != null ) )
			{
				glyphImage = tmpImage;
				cached = true;
				
				// replace random cached font
				
				if( glyphCache.size( ) > 20 )
				{
					Object key = glyphCache.keys( ).nextElement( );
					glyphCache.remove( key );
				}
			}
			else
			{
				// drop the entry whose image was collected
				
				if( ref != null )
				{
					glyphCache.remove( newTint );
				}
				
				// replace random cached font
				
				if( glyphCache.size( ) > 20 )
				{
					Object key = glyphCache.keys( ).nextElement( );
					glyphCache.remove( key );
				}
				
				cached = false;
			}
			
			// recolor the glyphs with the new tint
			
			if( !cached )
			{
				// The colour's alpha is dropped so it cannot overwrite the glyph coverage held in
				// the alpha bits.
				tint = color & 0x00ffffff;
				
				int[] tmpColors = loadPixels( );
				
				for( int i = 0; i < tmpColors.length; i++ )
				{
					// Keeps each pixel's alpha coverage and replaces its RGB with the tint.
					tmpColors[i] = ( tmpColors[i] & 0xff000000 ) | tint;
				}
				
				glyphImage = Image.fromPixels( tmpColors, imageWidth, imageHeight );
			}
		}
		
		// save the current clip
		
		int startClipX = ctx.getClipX( );
		int startClipY = ctx.getClipY( );
		int startClipW = ctx.getClipWidth( );
		int startClipH = ctx.getClipHeight( );
		
		// draw characters in line
		
		if( ( startClipY <= y + getHeight( ) ) && ( startClipY + startClipH >= y ) )
		{
			for( int i = 0; i < length; i++ )
			{
				// the offset parameter is applied here
				
				char ch = chars[ i + offset ];
				int index = charset.indexOf( ch );
				
				if( index >= 0 )
				{
					ctx.clipRect( x, y, glyphWidths[ index ], getHeight( ) );
					
					// draw glyphs
					
					if( ctx.getClipWidth( ) > 0 && ctx.getClipHeight( ) > 0 )
					{
						// The whole glyph strip is shifted left by the glyph's offset, so that
						// glyph lands at x.
						ctx.drawLabel( glyphImage, x - glyphOffsets[ index ], y );
					}
					
					// next
					
					x += glyphWidths[ index ];
					
					// restore canvas
					
					ctx.setClip( startClipX, startClipY, startClipW, startClipH );
				}
			}
		}
	}

	/**
	 * Return the width of the set of characters that start at offset and have length characters.
	 *
	 * @param chars The characters to render
	 * @param offset The offset to start the rendering at
	 * @param len The amount of characters to request
	 */
	public int charsWidth(char[] chars, int offset, int len)
	{
		int width = 0;
		
		for( int i = 0; i < len; i++ )
		{
			// offset is applied here, as in drawChars and substringWidth.
			width += charWidth( chars[ i + offset ] );
		}
		
		return width;
	}

	/**
	 * Return the width of the len characters of str that start at offset.
	 *
	 * @param str The string to render
	 * @param offset The offset to start the rendering at
	 * @param len The amount of characters to request
	 */
	public int substringWidth(String str, int offset, int len)
	{
		char[] tmpChars = str.toCharArray( );
		
		return charsWidth( tmpChars, offset, len );
	}

	/**
	 * Return the width of the string in this font, either in actual pixels or in logical pixels similar to those used for defining the UI.
	 *
	 * @param str The string to render
	 */
	public int stringWidth(String str)
	{
		// A null or empty string measures 0.
		if( ( str == null ) || ( str.length( ) == 0 ) )
		{
			return 0;
		}
		return substringWidth( str, 0, str.length( ) );
	}

	/**
	 * Return the font ascent above the baseline
	 *
	 * @return The font ascent above the baseline
	 */
	public int getAscent()
	{
		return 0;
	}

	/**
	 * Return the font descent entent below the baseline
	 *
	 * @return The font descent entent below the baseline
	 */
	public int getDescent()
	{
		return 0;
	}

	/**
	 * Return the font leading.
	 *
	 * @return The font leading
	 */
	public int getLeading()
	{
		return 0;
	}

	/**
	 * Compares the charset and the glyph offsets of both fonts.
	 *
	 * @param obj The object to compare to
	 * @return True for equal false otherwise
	 */
	public boolean equals(Object obj)
	{
		if( obj == this )
		{
			return true;
		}
		// A null obj throws NullPointerException here rather than returning false.
		if( obj.getClass( ) != this.getClass( ) )
		{
			return false;
		}
		
		ImageFont f = ( ImageFont ) obj;
		if( !charset.equals( f.charset ) )
		{
			return false;
		}
		// Only charset and offsets are compared, not widths or tint. f must have at least as many
		// offsets as this font.
		for( int i = 0; i < glyphOffsets.length; i++ )
		{
			if( glyphOffsets[ i ] != f.glyphOffsets[ i ] )
			{
				return false;
			}
		}
		
		return true;
	}

}
