/*
 * Shows one photo with its image, title, comments and a comment field, and sends the screen's
 * commands and its comment button through run. The constructor builds the content and registers
 * three command listeners in this order: ToolbarActionListener, a PhotoAction with id 0, and
 * NavCommandListener. showPhoto stores the photo's details and queues its size "m" image for
 * download. setItems replaces the comment rows. The static accessors give the package's helper
 * classes access to the private fields.
 */
package unnamed;

/**
 * One photo: its image, title and description (flickr.photos.getInfo), its comments, a field to
 * add a comment, and the commands owner (1), comments (3), favourite (5) and edit (6).
 */
public final class PhotoDetailScreen extends Screen {
	private PhotoData photo;
	private final ImageView view;
	private final Container infoPanel;
	private final Label titleLabel;
	private final Label descriptionLabel;
	private final Container commentList;
	private final TextField commentField;
	private final MessageSink commentListener;

	public PhotoDetailScreen(PhotoData photo) {
		super("Photo");
		this.photo = photo;
		content.setLayout(new BoxLayout(2));
		view = new ImageView();
		content.add(view);
		infoPanel = new Container(new BoxLayout(2));
		infoPanel.add(new Label("Title : "));
		titleLabel = new Label(photo.url);
		infoPanel.add(titleLabel);
		descriptionLabel = new Label("");
		content.add(infoPanel);
		commentList = new Container(new BoxLayout(2));
		content.add(commentList);
		commentField = new TextField();
		content.add(commentField);
		Button send = new Button("Add Comment");
		// Id 7 makes this action call run(7) directly, whatever the event carries, so the button
		// needs no menu command of its own.
		send.setListener(new PhotoAction(this, 7));
		content.add(send);
		commentListener = new ResultListener(this);
		addCommand(new MenuItem("Back", -2));
		addCommand(new MenuItem("Owner", 1));
		addCommand(new MenuItem("Comments", 3));
		addCommand(new MenuItem("Favorite", 5));
		addCommand(new MenuItem("Edit", 6));
		addCommandListener(new ToolbarActionListener(this));
		// Id 0 makes this action read the chosen command's id. run acts only on 6 and 7, so Owner,
		// Comments and Favorite do nothing here.
		addCommandListener(new PhotoAction(this, 0));
		// NavCommandListener handles Back (-2) and consumes that event.
		addCommandListener(new NavCommandListener());
	}

	/**
	 * The photo's full details: title and description, then the image (size "m").
	 */
	final void showPhoto(PhotoData data) {
		photo = data;
		new DescriptionUpdater(this).accept(data);
		String url = FlickrUrls.buildPhotoUrl(data.pageNumber, data.owner, data.photoId, data.secret, "m");
		DownloadQueue.getInstance().enqueue(url, new CompletionListener(this), false);
	}

	/**
	 * The comments (flickr.photos.comments.getList), one "author : text" row each.
	 */
	final void setItems(ItemList comments) {
		FlickrNavigator.getInstance().hideLoading();
		// Old rows are removed first, so each call replaces the list, and a null list leaves it
		// empty. A pair with first "x" and second "y" shows the row "x : y".
		commentList.removeAll();
		if (comments != null) {
			for (int i = 0; i < comments.items.size(); i++) {
				StringPair2 c = (StringPair2) comments.items.elementAt(i);
				commentList.add(new CommentLabel(c.first + " : " + c.second));
			}
		}
		revalidate();
	}

	final void run(int id) {
		if (id == 6) {
			FlickrNavigator.getInstance().editMeta(photo, new DescriptionUpdater(this));
		} else if (id == 7 && commentField.getText().length() > 0) {
			FlickrApi.addComment(photo.photoId, commentField.getText(), new ReplySubmitListener(this));
			FlickrNavigator.getInstance().showLoading();
		}
	}

	static PhotoData getPhoto(PhotoDetailScreen screen) {
		return screen.photo;
	}

	static MessageSink getCommentListener(PhotoDetailScreen screen) {
		return screen.commentListener;
	}

	static Label getTitleLabel(PhotoDetailScreen screen) {
		return screen.titleLabel;
	}

	static Label getDescriptionLabel(PhotoDetailScreen screen) {
		return screen.descriptionLabel;
	}

	static Container getInfoPanel(PhotoDetailScreen screen) {
		return screen.infoPanel;
	}

	static Container getContentPane(PhotoDetailScreen screen) {
		return screen.content;
	}

	static Container getCommentList(PhotoDetailScreen screen) {
		return screen.commentList;
	}

	static TextField getCommentField(PhotoDetailScreen screen) {
		return screen.commentField;
	}

	static ImageView getView(PhotoDetailScreen screen) {
		return screen.view;
	}

	/**
	 * The edit command (6) and the "Add Comment" button (7).
	 */
	static final class PhotoAction implements ItemEventHandler {
		private final PhotoDetailScreen screen;
		private final int id;

		PhotoAction(PhotoDetailScreen screen, int id) {
			this.screen = screen;
			this.id = id;
		}

		public final void handle(CommandEvent event) {
			// A nonzero id takes precedence over the event's command, so the button action ignores
			// which command arrived.
			if (id != 0) {
				screen.run(id);
				return;
			}
			MenuItem cmd = event.getLabel();
			if (cmd != null) {
				screen.run(cmd.getId());
			}
		}
	}
}
