#!/usr/bin/env bash
# The start command: runs the app under Robolectric (its host here) and drives it from typed
# commands on standard input. Options: see README. The app's process runs in "/", as on a device;
# paths given to the options are taken from the caller's folder.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root"
[ -f target/test-classes/host/AppHost.class ] || mvn -q -B test-compile
[ -f target/host.classpath ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/host.classpath > /dev/null
cd - > /dev/null
args=(--png "$root/target/screen.png")
while [ $# -gt 0 ]; do
  case "$1" in
    --apps|--files|--png|--store|--air) args+=("$1" "$(realpath -m "$2")"); shift 2 ;;
    *) args+=("$1"); shift ;;
  esac
done
cd /
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "$root/target/test-classes:$root/target/classes:$(cat "$root/target/host.classpath")" host.AppHost "${args[@]}"
