package unnamed;
public class ResourceFile {
}
