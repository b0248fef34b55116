package resource;

import app.cache.Resource;

/**
 * A resource that holds one value as it is. Recycling frees nothing.
 */
public class ValueResource<T> implements Resource<T> {
	protected final T data;

	public ValueResource(T data) {
		this.data = data;
	}

	@Override
	public int getSize() {
		// The size is 1 whatever the value holds.
		return 1;
	}

	@Override
	public T get() {
		return data;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<T> getResourceClass() {
		// The runtime class of data, so data must not be null here.
		return (Class<T>) data.getClass();
	}

	@Override
	public void recycle() {
	}
}
