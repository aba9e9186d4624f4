/*
 * Tests a single RequestFulfiller built by hand from the provider's factory parts, with a
 * scheduler whose executor only collects loads into a list, so no load ever runs. Futures obtained
 * from the provider are attached straight to the fulfiller, not submitted to the provider. The
 * test checks that two futures share one scheduled load, and that the fulfiller finishes with a
 * null bitmap only when its last future is cancelled and removed. It also checks that a finished
 * fulfiller refuses new futures.
 */
package pl.evdedex.makro.google.play.library.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;
import pl.evdedex.makro.google.play.MainApplication;
import pl.evdedex.makro.google.play.foliomodel.SupportedOrientations;
import pl.evdedex.makro.google.play.library.preview.FolioPreviewProvider.RequestFuture;
import pl.evdedex.makro.google.play.model.Folio;
import pl.evdedex.makro.google.play.model.Orientation;
import pl.evdedex.makro.google.play.signal.SignalFactory;
import pl.evdedex.makro.google.play.utils.ModificationKey;
import pl.evdedex.makro.google.play.utils.concurrent.PrioritizedTaskScheduler;

@RunWith(RobolectricTestRunner.class)
public class RequestFulfillerTest {

    @Test
    public void stopsWhenAllItsFuturesAreCancelledAndThenRefusesFutures() {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        FolioPreviewProviderDependencyFactory factory = graph.get(FolioPreviewProviderDependencyFactory.class);
        FolioPreviewProvider provider = graph.get(FolioPreviewProvider.class);
        // The loads wait here instead of running.
        List<Runnable> waitingLoads = new ArrayList<Runnable>();
        // waitingLoads::add is the executor: each task the scheduler hands out is stored and never
        // run, so the fulfiller stays mid-load.
        PrioritizedTaskScheduler<PreviewLoadPriority> scheduler = new PrioritizedTaskScheduler<PreviewLoadPriority>(
                waitingLoads::add, 2, PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
        PreviewDescriptor descriptor = new PreviewDescriptor(
                new Folio(new ModificationKey(), "spring", "spring", null, "Spring", 1, 768, 1024, SupportedOrientations.BOTH, false),
                Orientation.PORTRAIT, new PreviewDescriptor.Dimensions(96, 128));
        // The same scheduler fills both scheduler arguments, so a load from either one lands in
        // waitingLoads.
        RequestFulfiller fulfiller = new RequestFulfiller(descriptor, factory.createMemoryCache(), factory.createDiskCache(),
                factory.createRemotePreviewProvider(), scheduler, scheduler, new SignalFactory());
        List<RequestFulfiller.Result> results = new ArrayList<RequestFulfiller.Result>();
        // Each result announced by the done signal is collected for the checks below.
        fulfiller.getDoneSignal().add(results::add);
        PreviewLoadPriority.PreviewLoadPriorityGenerator priorities =
                new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.DISPLAY);
        RequestFuture first = provider.getPreviewFuture(descriptor, priorities.next());
        RequestFuture second = provider.getPreviewFuture(descriptor, priorities.next());

        assertTrue(fulfiller.addRequestFuture(first));
        assertTrue(fulfiller.addRequestFuture(second));
        // Two futures for one descriptor still schedule only one load.
        assertEquals(1, waitingLoads.size());

        first.cancel(false);
        fulfiller.removeRequestFuture(first);
        // While one future remains, the fulfiller keeps going and announces nothing.
        assertTrue(results.isEmpty());
        second.cancel(false);
        fulfiller.removeRequestFuture(second);
        assertEquals(1, results.size());
        // Finishing before any load ran gives a result without a bitmap.
        assertNull(results.get(0).previewBitmap);
        assertFalse(fulfiller.addRequestFuture(provider.getPreviewFuture(descriptor, priorities.next())));
    }
}
