package appbase;

public class Presenter {
}
