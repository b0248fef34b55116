package request;

import base.Component;
import target.Receiver;

public abstract class RequestTarget<D, T extends Receiver<D>> extends Component {

	protected T target;

	protected RequestTarget() {
	}

	public abstract boolean accepts(Receiver<?> target);

	/**
	 * @return true if assigned
	 */
	@SuppressWarnings("unchecked")
	public boolean setTarget(Receiver<?> target) {
		if (accepts(target)) {
			this.target = (T) target;
			return true;
		}
		return false;
	}

}
