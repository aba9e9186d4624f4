package pl.evdedex.makro.google.play.utils;

/**
 * A token that the creator of a model object holds: the setters of library state accept only the
 * key the object was made with.
 */
public final class ModificationKey {
}
