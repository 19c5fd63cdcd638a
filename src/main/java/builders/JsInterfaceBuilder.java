package builders;

public class JsInterfaceBuilder {
}
