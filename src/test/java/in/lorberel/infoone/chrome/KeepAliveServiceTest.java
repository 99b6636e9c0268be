package in.lorberel.infoone.chrome;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** Job 18: binding KeepAliveService hands back its binder. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void aBindReturnsItsBinder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeepAliveService.class);
        assertNotNull(Robolectric.buildService(KeepAliveService.class, intent).create().bind().get().onBind(intent));
    }
}
