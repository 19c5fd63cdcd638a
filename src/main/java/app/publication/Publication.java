package app.publication;

import core.PublicationBase;

public class Publication extends PublicationBase {
}
