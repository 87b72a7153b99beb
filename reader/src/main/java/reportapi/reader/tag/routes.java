package reportapi.reader.tag;

import reportapi.RoutesPrefix;

public class routes {
  public static final reportapi.reader.tag.ReverseTagWebReaderCode TagWebReaderCode = new reportapi.reader.tag.ReverseTagWebReaderCode(RoutesPrefix.byNamePrefix());

  public static class javascript {
    /**
     * Nested class initializes separately, on its own first use; the prefix is still read at each call.
     */
    public static final reportapi.reader.tag.javascript.ReverseTagWebReaderCode TagWebReaderCode = new reportapi.reader.tag.javascript.ReverseTagWebReaderCode(RoutesPrefix.byNamePrefix());
  }

}
