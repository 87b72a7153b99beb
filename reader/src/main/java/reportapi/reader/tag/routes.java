package reportapi.reader.tag;

import reportapi.RoutesPrefix;

public class routes {
  public static final reportapi.reader.tag.ReverseTagWebReaderCode TagWebReaderCode = new reportapi.reader.tag.ReverseTagWebReaderCode(RoutesPrefix.byNamePrefix());

  public static class javascript {
    /**
     * Nested class initializes separately, so this reads the prefix on its own first use.
     */
    public static final reportapi.reader.tag.javascript.ReverseTagWebReaderCode TagWebReaderCode = new reportapi.reader.tag.javascript.ReverseTagWebReaderCode(RoutesPrefix.byNamePrefix());
  }

}
