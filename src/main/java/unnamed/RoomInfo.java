/*
 * Mutable holder for a room's title, status, owner and seat number. Setters store values as given
 * with no checks, so null strings and any int seat are accepted.
 */
package unnamed;

public final class RoomInfo {

    private String title;
    private String status;
    private String owner;
    private int seat;

	public final int getSeat() {
		return seat;
	}
	public final void setSeat(int seat) {
		this.seat = seat;
	}
	public final String getOwner() {
		return owner;
	}
	public final void setOwner(String owner) {
		this.owner = owner;
	}
	public final String getStatus() {
		return status;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
}
