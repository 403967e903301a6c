/*
 * Form screen for a photo's title and description, with a three-row description area and a Save
 * button. setData must supply a PhotoData before onSave runs, because onSave reads its photoId.
 * The edited text then goes to FlickrApi.setPhotoMeta, with the SaveMetaHandler built once in the
 * constructor as the reply sink. setActive repaints the background on every change of activation.
 * The static getters expose the record and both fields to other classes in the package.
 */
package unnamed;

/**
 * Screen for editing the title and description of a photo
 *
 */
public final class EditMetaScreen extends Screen {


    private TextField titleField;

    private WrappingTextArea descriptionField;




    private PhotoData meta;

    private MessageSink saveCallback;

    public MessageSink cancelCallback;


    public EditMetaScreen(){
        this("Edit Meta");
    }

    private EditMetaScreen(final String title) {
        super(title);
        content.add(new Label("Title"));
        titleField = new TextField();
        content.add(titleField);
        content.add(new Label("Description"));
        descriptionField = new WrappingTextArea();
        descriptionField.setRows(3);
        descriptionField.setWordWrap(false);
        content.add(descriptionField);
        Button doLogin = new Button("Save");
        doLogin.setPriority(4);
        doLogin.setListener(new BackAction(this));
        content.add(doLogin);

        saveCallback = new SaveMetaHandler(this);
        addCommand(new MenuItem("Back", -2));
        setCommandListener(new NavCommandListener());
    }

    protected final void onSave(){
        FlickrNavigator.getInstance().showLoading();
        // The loading indicator is shown before the request. meta stays null until setData has
        // taken a PhotoData, so calling onSave earlier throws a NullPointerException here.
        FlickrApi.getInstance().setPhotoMeta(meta.photoId, titleField.getText(), descriptionField.getText(), saveCallback);
    }

    public final void setData(final Object data){
        // Any other type, or null, is ignored, and the earlier record and field text stay as they
        // were.
        if(data instanceof PhotoData){
            meta = (PhotoData)data;
            titleField.setText(meta.url);
            descriptionField.setText(meta.thumbUrl);
        }
    }

    public final void setActive(boolean active) {
        super.setActive(active);
        paintBackground();
    }

    static PhotoData getMeta(EditMetaScreen screen){
        return screen.meta;
    }

    static TextField getTitleField(EditMetaScreen screen){
        return screen.titleField;
    }

    static WrappingTextArea getDescriptionField(EditMetaScreen screen){
        return screen.descriptionField;
    }

}
