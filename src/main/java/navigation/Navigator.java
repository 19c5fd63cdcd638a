package navigation;

public interface Navigator {
}
