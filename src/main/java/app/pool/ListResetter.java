/*
 * Pool resetter that empties a returned list with clear before it is reused.
 */
package app.pool;

import java.util.List;

public class ListResetter implements Pool.Resetter<List> {

  @Override
  public void reset(List list) {
    list.clear();
  }
}
