/*
 * Holds a typed image target that subclasses accept or reject. setTarget casts and stores the
 * target only when accepts returns true; otherwise it keeps the previous target.
 */
package request;

import base.Component;
import target.ImageTarget;

public abstract class RequestTarget<D, T extends ImageTarget<D>> extends Component {

	protected T target;

	protected RequestTarget() {
	}

	public abstract boolean accepts(ImageTarget<?> target);

	/**
	 * @return true if assigned
	 */
	@SuppressWarnings("unchecked")
	public boolean setTarget(ImageTarget<?> target) {
		if (accepts(target)) {
			this.target = (T) target;
			return true;
		}
		return false;
	}

}
