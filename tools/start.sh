#!/usr/bin/env bash
# Starts the app under Robolectric, with the API replacement server, from the launcher to the
# browser; prints each screen and saves its picture under target/screens.
# Usage: tools/start.sh [link shared into the app]
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dlink="${1:-}" -DargLine="-Drobolectric.usePreinstrumentedJars=false -Dlink=${1:-}"
