#!/usr/bin/env bash
# The start command: runs the app under Robolectric (its host here) and drives it from typed
# commands on standard input. Options: --apps FILE, --files DIR, --png FILE, --log (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/test-classes/host/AppHost.class ] || mvn -q -B test-compile
[ -f target/host.classpath ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/host.classpath > /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/host.classpath)" host.AppHost "$@"
