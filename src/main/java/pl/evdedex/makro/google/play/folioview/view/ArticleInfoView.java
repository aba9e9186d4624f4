/*
 * Declares no fields and no methods, so it carries no state of its own.
 */
package pl.evdedex.makro.google.play.folioview.view;

public class ArticleInfoView {
}
