package unnamed;

public abstract class Layout {

	public abstract Size preferredLayoutSize(Container c);
	
	public abstract void layoutContainer(Container c);
	
	/**
	 * Only a null constraint is accepted here; any non-null one throws, so a layout that places
	 * components by constraint has to override this method.
	 */
	public void addLayoutComponent(Object constraint, Component cmp, Container c) {
		if (constraint != null) {
			throw new IllegalStateException("Layout doesn't support adding with arguments: " + getClass().getName());
		}
	}
	
	public void removeLayoutComponent(Component cmp) {
		
	}
	
	/**
	 * Returns the constraint associated with the given component;
	 * the base layout keeps no constraints and returns null.
	 */
	public Object getLayoutConstraint(Component cmp) {
		return null;
	}
	
	/**
	 * @return false by default the base/dummy Layout reports no constraints
	 */
	public boolean isConstrained() {
		return false;
	}
}
