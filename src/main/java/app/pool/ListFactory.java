/*
 * Pool factory that supplies each newly created pooled object as an empty ArrayList.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

public class ListFactory implements Pool.Factory<List> {

  @Override
  public List create() {
    return new ArrayList();
  }
}
