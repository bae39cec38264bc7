/*
 * Generic handle on a loaded resource that exposes its class, value, size and a recycle step.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Resource<Z>
{

	@NonNull
	Class<Z> getResourceClass();

	@NonNull
	Z get();

	int getSize();

	void recycle();
}
