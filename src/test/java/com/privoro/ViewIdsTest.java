/*
 * Runs under Robolectric. It checks that the ids the code reads from ViewIds are the app's own
 * resource ids, and that the running application is a TnfApplication.
 */
package com.privoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.privoro.util.TnfApplication;

@RunWith(RobolectricTestRunner.class)
public class ViewIdsTest {

	/** The code reads ids by name from ViewIds (AppUtils) and as R.id: both must be the same view. */
	@Test
	public void everyViewIdIsTheResourceIdOfTheSameName() throws Exception {
		// getFields returns only the public fields. Each field's value must equal both the R.id
		// field of the same name and the id the resources resolve for that name. The field name is
		// the assertion message, so a failure names the id.
		for (Field f : ViewIds.class.getFields()) {
			assertEquals(f.getName(), f.getInt(null), R.id.class.getField(f.getName()).getInt(null));
			assertEquals(f.getName(), f.getInt(null), RuntimeEnvironment.getApplication().getResources()
					.getIdentifier(f.getName(), "id", "com.privoro"));
		}
	}

	@Test
	public void theManifestsApplicationRuns() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TnfApplication);
	}
}
