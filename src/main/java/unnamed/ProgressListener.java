/*
 * Callback contract for reporting a transfer's progress counts and its completion.
 */
package unnamed;

public interface ProgressListener 
{
	public void onProgress(long total, long downlaoded);
    public void onComplete();
}
