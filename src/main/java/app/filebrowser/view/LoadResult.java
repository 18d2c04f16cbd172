package app.filebrowser.view;

/** Load result to get either a result or an exception*/
public class LoadResult<T> {
	public T result;
	public Exception exception = null;

	/** return the result when successfully loaded or throw
	 * the exception when loading failed
	 * 
	 * @return result */
	public T getResult() throws Exception{
		// An exception takes precedence, so if both fields are set the result is never returned.
		if (exception != null) throw exception;
		else return result;
	}

	public LoadResult(T l){
		result = l;
	}

	public LoadResult(Exception e){
		exception = e;
	}
}
