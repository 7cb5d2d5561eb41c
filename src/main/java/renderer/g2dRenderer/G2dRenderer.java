/*
 * Draws document objects onto a GraphicContext. render dispatches on the object's type, and pages
 * are drawn in list order, so later objects paint over earlier ones. The below, above and preview
 * methods split a page at the last object that has a preview, so a caller can paint the layer
 * beneath, the preview copies and the layer on top in separate steps.
 */
package renderer.g2dRenderer;

import document.MyObject;
import document.MyPage;
import document.Renderable;

import gui.components.pageviewport.graphiccontext.GraphicContext;

public class G2dRenderer {

    public GraphicContext gc;

    public G2dRenderer(GraphicContext gc) {
        this.gc = gc;
    }

    public void render(Renderable object, boolean isPreview) {
        // The document type draws nothing; every type other than document or page is cast to
        // MyObject, so any other Renderable class fails with ClassCastException.
        switch (object.getType()) {
            case document:
                break;
            case page:
                renderPage((MyPage) object);
                break;
            default:
                ((MyObject) object).render(gc, isPreview);
                break;
        }
    }

    private void renderPage(MyPage page) {
        for (MyObject object : page.objects) {
            object.render(gc, false);
        }
    }

    public void renderBelowObject(MyPage page, boolean paintCopyOfMarkedObjects) {
        // Searches backwards for the highest index with a preview: with previews at 1 and 3 of 5
        // objects, indexTopMost is 3, so objects 0 to 3 go below and object 4 above. With no
        // preview it stays -1 and this method draws nothing.
        int indexTopMost = -1;
        for (int i = page.objects.size() - 1; i >= 0; i--) {
            if (page.objects.get(i).hasPreview()) {
                indexTopMost = i;
                break;
            }
        }
        for (int i = 0; i <= indexTopMost; i++) {
            // Objects that have a preview are left out unless paintCopyOfMarkedObjects is set, so
            // that by default only their preview copy shows.
            if (!page.objects.get(i).hasPreview() || paintCopyOfMarkedObjects) {
                page.objects.get(i).render(gc, false);
            }
        }
    }

    public void renderAboveObject(MyPage page) {
        int indexTopMost = -1;
        for (int i = page.objects.size() - 1; i >= 0; i--) {
            if (page.objects.get(i).hasPreview()) {
                indexTopMost = i;
                break;
            }
        }
        // With no previewed object this starts at 0 and draws the whole page.
        for (int i = indexTopMost + 1; i < page.objects.size(); i++) {
            page.objects.get(i).render(gc, false);
        }
    }

    public void renderPreviewObjects(MyPage page) {
        for (int i = 0; i < page.objects.size(); i++) {
            if (page.objects.get(i).hasPreview()) {
                // Draws the preview copy rather than the object itself, with the preview flag set.
                page.objects.get(i).getPreviewObject().render(gc, true);
            }
        }
    }

    public void renderPreviewObject(MyObject object) {
        object.render(gc, true);
    }
}
