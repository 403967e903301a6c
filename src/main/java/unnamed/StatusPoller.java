package unnamed;

import java.util.Vector;

/**
 * Polls for a status from a status source.
 */
final class StatusPoller implements Drawable, Runnable
{
	/**
	 * Determine if the status source is still connected.
	 *
	 * @return True if the status source is connected
	 */
	public boolean isReady( )
	{
		// Only the first call connects and opens the source and registers this poller. The shared
		// list is created if absent.
		if( !this.started )
		{
			// connect and start the source
			
			( ( ScreenTransition ) null ).connect( null, null );
			( ( ScreenTransition ) null ).open( );
			
			// set the poller started
			
			this.started = true;
			
			// add self to poller
			
			if( Container.getPollers( null ) == null )
			{
				Container.setPollers( null, new Vector( ) );
			}
			
			Container.getPollers( null ).addElement( this );
		}
		
		// check if the status source is connected
		
		boolean ready = ( ( ScreenTransition ) null ).isConnected( );
		
		// A disconnected source unregisters and stops the poller. Because started stays true,
		// later calls never reconnect.
		if( !ready )
		{
			Container.getPollers( null ).removeElement( this );
			
			this.stop( );
		}
		
		// return that status source is ready
		
		return ready;
	}
	
	/**
	 * Stop the status source and remove self from the poller.
	 */
	public void stop( )
	{
		// remove self from screen
		
		( ( Screen ) null ).removeDrawable( this );
		
		// detach
		
		( ( Component ) null ).setParent( ( Container ) null );
		( ( Container ) null ).swapItems( ( Component ) null, ( Component ) null );
		
		// stop status source
		
		( ( ScreenTransition ) null ).close( );
		
		// update screen
		
		if( Container.getPollers( null ).size( ) == 0 )
		{
			( ( Screen ) null ).repaintAll( );
		}
		
		// set status poller stopped
		
		this.stopped = true;
	}
	
	/**
	 * Render the status source.
	 *
	 * @param context The context to render into
	 */
	public void draw( GraphicsCanvas context )
	{
		( ( ScreenTransition ) null ).draw( context );
	}
	
	/**
	 * Status source poller as a thread.
	 */
	public void run( )
	{
		// The thread does no work. It only waits, in 10 ms steps, for stop to set stopped.
		while( !this.stopped )
		{
			try
			{
				Thread.sleep( 10 );
			}
			catch( InterruptedException exception )
			{
				// An interrupt is printed and does not end the loop. Only stopped does.
				exception.printStackTrace( );
			}
		}
	}
	
	/**
	 * True if the status source started.
	 */
	private boolean started;
	
	/**
	 * True if the status poller stopped.
	 */
	private boolean stopped;
}
